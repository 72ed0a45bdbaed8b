/*
 * The one-shot events the trip content screen can receive, each a singleton object.
 */
package pl.norririo.treespot.guideModel.trip.detail.content

sealed class TripContentViewEffect {
    object ScrollUp : TripContentViewEffect()
    object ItemWasRated : TripContentViewEffect()
    object ItemSendSuccessfully : TripContentViewEffect()
    object SendingError : TripContentViewEffect()
}
