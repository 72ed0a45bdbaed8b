package pl.norririo.framework.questUserAccount.signUp

/** What the guide server hands a signed-in user: the [token] of its requests. */
class UserAuthorization(val token: String)
