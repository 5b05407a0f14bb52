/*
 * Fetches the profile from AuthApi. NoParam is a singleton object here, so run accepts only that
 * object.
 */
package app.sync

import dk.dorvarel.model.response.ProfileResponse
import net.brimeza.AuthApi

class GetProfileUseCase(
    private val restService: AuthApi,
) : UseCase<Any, ProfileResponse>() {

    object NoParam

    override suspend fun run(params: Any) = getProfile(params as NoParam)

    suspend fun getProfile(params: NoParam): ProfileResponse = restService.getProfile()

}
