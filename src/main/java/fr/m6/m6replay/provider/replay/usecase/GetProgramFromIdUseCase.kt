package fr.m6.m6replay.provider.replay.usecase

import app.folder2.ApiRequests
import app.json.parsers.ProgramParser
import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Program
import fr.m6.m6replay.provider.replay.api.ReplayServer
import io.reactivex.rxjava3.core.Single
import java.io.IOException

/**
 * Fetches one program by id. The request always names the default service and the platform code,
 * whatever service the caller is in, and asks for the "with" fields of mask 15.
 */
class GetProgramFromIdUseCase(val server: ReplayServer) : UseCase<Long, Single<Program>> {

    override fun execute(param: Long): Single<Program> {
        val serviceCode = Service.codeOf(Service.defaultService)
        return server.service.getProgramFromId(ApiRequests.getPlatformCode(), serviceCode, param, ApiRequests.buildWithParams(15))
            .map { response ->
                // A failed response ends the Single with an IOException, as the other servers do.
                if (!response.isSuccessful) {
                    val errorBody = response.errorBody()?.string() ?: ""
                    throw IOException("Server returned response code ${response.code()} with error body: $errorBody")
                }
                ProgramParser().parse(response.body()!!.source(), null) as Program
            }
    }
}
