/*
 * Login and password that signIn serializes as the JSON body.
 */
package pl.norririo.framework.questUserAccount.signIn

import kotlinx.serialization.Serializable

@Serializable
class SignInRequest(val login: String, val password: String)
