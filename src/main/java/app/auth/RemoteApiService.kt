package app.auth

import app.core.BaseApiClient

/**
 * Holds the client through which the experiments requests go out.
 */
class RemoteApiService(val client: BaseApiClient)
