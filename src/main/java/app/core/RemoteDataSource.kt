/*
 * Sends the experiments request with string parameters. The status code and body come back through
 * RemoteApiCallback.
 */
package app.core

interface RemoteDataSource {
    /**
     * Sends the experiments request; without an Rp cookie it is fetched first.
     */
    fun sendRequest(rpCookie: String?, params: HashMap<String, String>, callback: RemoteApiCallback)
}
