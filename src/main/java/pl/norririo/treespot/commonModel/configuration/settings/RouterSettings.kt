/*
 * Configures the router as NAVIGATION type and supplies a default colour parameter list as JSON.
 * The list has six entries, each with param_id, param_name, name and a one-element integer values
 * array, and segmentColorParamId points to one of those ids.
 */
package pl.norririo.treespot.commonModel.configuration.settings

import pl.norririo.framework.core_database.configuration.AbstractRouterSettings
import pl.norririo.framework.core_database.configuration.RouterType

object RouterSettings : AbstractRouterSettings() {
    override val routerType: RouterType
        get() = RouterType.NAVIGATION

    override val defaultColorParamsJson: String =
        "[{\"param_id\":1,\"param_name\":\"czerwony\",\"name\":\"czerwony\",\"values\":[13107200]},{\"param_id\":2,\"param_name\":\"niebieski\",\"name\":\"niebieski\",\"values\":[25800]},{\"param_id\":3,\"param_name\":\"czarny\",\"name\":\"czarny\",\"values\":[0]},{\"param_id\":4,\"param_name\":\"zielony\",\"name\":\"zielony\",\"values\":[6604800]},{\"param_id\":5,\"param_name\":\"żółty\",\"name\":\"żółty\",\"values\":[16762880]},{\"param_id\":6,\"param_name\":\"fioletowy\",\"name\":\"fioletowy\",\"values\":[8388863]}]"

    /**
     * Equals the param_id of the first entry in defaultColorParamsJson.
     */
    override val segmentColorParamId: Int = 1
}
