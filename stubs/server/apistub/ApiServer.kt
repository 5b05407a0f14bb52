// Replaces the app's API server (net/brimeza/AuthApi.kt, base https://news-api.example/api/), which can't be
// reached from here, together with what its answers point to: article pages, audio files and images. Point the
// app at it with the setting `dorvarel.api.url` = ApiServer.baseUrl. Data: stubs/server/data/accounts.json and
// content.json, read from the file system (relative to the working directory, i.e. the project root).
// In content.json, URLs are relative (made absolute with this server's address) and the Listen feed and the Read
// sections name their articles by id.
// Run on its own (after `mvn -o test-compile`):
//   mvn -q -o org.codehaus.mojo:exec-maven-plugin:3.5.0:java -Dexec.mainClass=apistub.ApiServerKt \
//       -Dexec.classpathScope=test -Dexec.args=8080
package apistub

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * Binds 127.0.0.1 on [port] (0: a free one) when started. Tokens, 2FA codes and push tokens live in memory, so a
 * new instance starts with none. Every request is logged to stdout with the prefix "[api]".
 */
class ApiServer(
    private val port: Int = 0,
    private val dataDir: File = File("stubs/server/data"),
) {
    /** Lifetime of the access tokens issued from now on (TokenResponse.expiresIn). */
    @Volatile var accessTokenTtlSeconds: Int = 300

    /** Remote config value "minimum_version_android"; the app asks for an update when it is above 502. */
    @Volatile var minimumVersionAndroid: String = "0"

    /** While true every request is answered 503, as if the server were down. */
    @Volatile var unavailable: Boolean = false

    private val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    private val random = SecureRandom()
    private val accounts = (json.fromJson(File(dataDir, "accounts.json").readText()) as List<*>).map { it as Map<*, *> }
    private val rawContent = json.fromJson(File(dataDir, "content.json").readText()) as Map<*, *>

    private val pendingCodes = ConcurrentHashMap<String, String>()
    private val issuedCodes = ConcurrentHashMap<String, String>()
    private val accessTokens = ConcurrentHashMap<String, Pair<String, Long>>() // token -> mail, expiry (ms)
    private val refreshTokens = ConcurrentHashMap<String, String>() // token -> mail
    private val pushTokenSets = ConcurrentHashMap<String, MutableSet<String>>() // mail -> push tokens
    private val requestLog = CopyOnWriteArrayList<String>()

    private lateinit var server: HttpServer
    private lateinit var root: String
    private lateinit var articles: List<Map<*, *>>
    private lateinit var listen: Map<String, Any?>
    private lateinit var read: Map<String, Any?>
    private lateinit var podcasts: List<Map<*, *>>
    private lateinit var episodes: List<Map<*, *>>
    private lateinit var audioSeconds: Map<String, Int> // path -> duration

    /** What the app's `dorvarel.api.url` setting is set to, e.g. http://127.0.0.1:40123/api/ */
    val baseUrl: String get() = root + "api/"

    fun start(): ApiServer {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        root = "http://127.0.0.1:${server.address.port}/"
        loadContent()
        server.createContext("/") { exchange -> handle(exchange) }
        server.executor = Executors.newCachedThreadPool { Thread(it, "api-stub").apply { isDaemon = true } }
        server.start()
        log("listening at $baseUrl")
        return this
    }

    fun stop() = server.stop(0)

    /** The last 2FA code issued for this e-mail (also printed to the log), null if none. */
    fun lastCode(email: String): String? = account(email)?.let { issuedCodes[it["mail"]] }

    /** The push tokens the app has added (and not deleted) for this account. */
    fun pushTokens(email: String): Set<String> =
        account(email)?.let { pushTokenSets[it["mail"]]?.toSet() } ?: emptySet()

    /** Makes every access token issued so far expired, so the app's next call takes the refresh path. */
    fun expireAccessTokens() = accessTokens.replaceAll { _, (mail, _) -> mail to 0L }

    /** Requests seen so far, as "GET /api/tab/audio 200". */
    fun requests(): List<String> = requestLog.toList()

    private fun loadContent() {
        val content = absolute(rawContent) as Map<*, *>
        articles = (content["articles"] as List<*>).map { it as Map<*, *> }
        val byId = articles.associateBy { it["id"] }
        fun byIds(ids: Any?) = (ids as List<*>).map { byId.getValue(it) }
        listen = mapOf("audioArticles" to byIds((content["listen"] as Map<*, *>)["audioArticles"]))
        read = mapOf("sections" to ((content["read"] as Map<*, *>)["sections"] as List<*>).map { section ->
            (section as Map<*, *>).entries.associate { (k, v) -> k as String to if (k == "articles") byIds(v) else v }
        })
        podcasts = (content["podcasts"] as List<*>).map { it as Map<*, *> }
        episodes = (content["episodes"] as List<*>).map { it as Map<*, *> }
        audioSeconds = (articles + episodes).mapNotNull { it["audio"] as Map<*, *>? }
            .associate { URI(it["url"] as String).path to (it["durationInSeconds"] as Long).toInt() }
    }

    /** Makes the relative URLs absolute with this server's address; whole numbers become Long (no ".0" on output). */
    private fun absolute(value: Any?, key: Any? = null): Any? = when (value) {
        is Map<*, *> -> value.entries.associate { (k, v) -> k to absolute(v, k) }
        is List<*> -> value.map { absolute(it) }
        is Double -> if (value % 1.0 == 0.0) value.toLong() else value
        is String -> if (key in URL_KEYS && !value.contains("://")) root + value else value
        else -> value
    }

    private class Reply(
        val status: Int,
        val body: ByteArray = ByteArray(0),
        val type: String = "application/json; charset=utf-8",
    )

    private fun ok(value: Any?) = Reply(200, json.toJson(value).toByteArray())

    private fun error(status: Int, message: String) =
        Reply(status, json.toJson(mapOf("error" to message)).toByteArray())

    private fun handle(exchange: HttpExchange) {
        try {
            val reply = try {
                if (unavailable) error(503, "unavailable") else route(exchange)
            } catch (e: Exception) {
                // A malformed request is the client's fault; anything else is this server's.
                val badRequest = e is IllegalArgumentException || e is IOException || e is JsonDataException
                if (!badRequest) e.printStackTrace()
                error(if (badRequest) 400 else 500, e.message ?: e.toString())
            }
            requestLog.add("${exchange.requestMethod} ${exchange.requestURI} ${reply.status}")
            log("${exchange.requestMethod} ${exchange.requestURI} -> ${reply.status}")
            exchange.responseHeaders.set("Content-Type", reply.type)
            exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
            if (reply.body.isNotEmpty()) exchange.responseBody.write(reply.body)
        } finally {
            exchange.close()
        }
    }

    private fun route(exchange: HttpExchange): Reply {
        val path = exchange.requestURI.path
        if (!path.startsWith("/api/")) return asset(path)
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate {
            decode(it.substringBefore("=")) to decode(it.substringAfter("=", ""))
        }
        val request = "${exchange.requestMethod} ${path.removePrefix("/api/")}"
        val body by lazy {
            json.fromJson(exchange.requestBody.readBytes().decodeToString()) as? Map<*, *> ?: emptyMap<Any, Any>()
        }
        fun field(name: String) = body[name] as? String ?: throw IllegalArgumentException("missing $name")

        when (request) {
            "POST user/login" -> return account(field("username"))?.takeIf { it["password"] == field("password") }
                ?.let { tokens(it) } ?: error(401, "wrong e-mail or password")
            "POST user/request-2fa-login" -> {
                val mail = account(field("mail"))?.get("mail") as String? ?: return error(404, "no account")
                val code = "%06d".format(random.nextInt(1_000_000))
                pendingCodes[mail] = code
                issuedCodes[mail] = code
                log("2FA code for $mail: $code")
                return Reply(204)
            }
            "POST user/verify-2fa-login" -> {
                val account = account(field("mail")) ?: return error(401, "wrong code")
                val right = pendingCodes.remove(account["mail"] as String, field("code")) // a code works once
                return if (right) tokens(account) else error(401, "wrong code")
            }
            // A refresh token works once: the answer carries the next one.
            "POST user/refresh-token" -> return refreshTokens.remove(field("refreshToken"))
                ?.let { tokens(account(it)!!) } ?: error(401, "invalid refresh token")
            "GET remote-config" -> return ok(mapOf("minimum_version_android" to minimumVersionAndroid))
        }

        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val mail = bearer?.let { accessTokens[it] }?.takeIf { it.second > System.currentTimeMillis() }?.first
            ?: return error(401, "missing or expired access token")
        val episodesOf = Regex("GET podcast/([^/]+)/episodes").matchEntire(request)
        val shareOf = Regex("GET article/([^/]+)/share").matchEntire(request)
        return when {
            request == "GET user/profile" -> ok(account(mail)!!.filterKeys { it != "password" })
            request == "POST user/add-push-token" -> Reply(204).also {
                pushTokenSets.getOrPut(mail) { ConcurrentHashMap.newKeySet() }.add(field("pushToken"))
            }
            request == "POST user/delete-push-token" -> Reply(204).also {
                pushTokenSets[mail]?.remove(field("pushTokenToRemove"))
            }
            request == "GET tab/audio" -> ok(listen)
            request == "GET page/articles" -> ok(read)
            request == "GET podcasts" -> ok(podcasts.page(query))
            episodesOf != null -> {
                val id = episodesOf.groupValues[1]
                if (podcasts.none { it["id"] == id }) return error(404, "no podcast $id")
                val sorted = episodes.filter { it["podcastId"] == id }
                    .sortedBy { Instant.parse(it["publishTime"] as String) }
                when (query["sort_order"]?.uppercase() ?: "DESC") {
                    "ASC" -> ok(sorted.page(query))
                    "DESC" -> ok(sorted.reversed().page(query))
                    else -> error(400, "sort_order must be ASC or DESC")
                }
            }
            request == "GET article" -> articles.find { it["url"] == query["url"] }
                ?.let { ok(it) } ?: error(404, "no article")
            shareOf != null -> articles.find { it["id"] == shareOf.groupValues[1] }
                ?.let { ok(mapOf("link" to it["url"])) } ?: error(404, "no article")
            else -> error(404, "no such endpoint")
        }
    }

    private fun account(mail: String) =
        accounts.find { (it["mail"] as String).equals(mail.trim(), ignoreCase = true) }

    private fun decode(text: String) = URLDecoder.decode(text, Charsets.UTF_8)

    private fun tokens(account: Map<*, *>): Reply {
        val mail = account["mail"] as String
        val access = newToken()
        val refresh = newToken()
        accessTokens[access] = mail to System.currentTimeMillis() + accessTokenTtlSeconds * 1000L
        refreshTokens[refresh] = mail
        return ok(mapOf(
            "tokenType" to "Bearer",
            "expiresIn" to accessTokenTtlSeconds,
            "accessToken" to access,
            "refreshToken" to refresh,
        ))
    }

    private fun newToken() = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    /** limit and offset are required, as the app always sends them. */
    private fun List<Map<*, *>>.page(query: Map<String, String>): List<Map<*, *>> {
        val limit = query["limit"]?.toInt() ?: throw IllegalArgumentException("missing limit")
        val offset = query["offset"]?.toInt() ?: throw IllegalArgumentException("missing offset")
        require(limit >= 0 && offset >= 0) { "negative limit or offset" }
        return drop(offset).take(limit)
    }

    /** Article pages, audio and images; they need no token (the article page gets one and may ignore it). */
    private fun asset(path: String): Reply {
        val name = path.substringAfterLast("/")
        return when {
            path.startsWith("/articles/") -> articles.find { URI(it["url"] as String).path == path }
                ?.let { Reply(200, Assets.articlePage(it, articles).toByteArray(), "text/html; charset=utf-8") }
            path.startsWith("/audio/") -> audioSeconds[path]?.let { Reply(200, Assets.wav(it), "audio/wav") }
            path.startsWith("/images/") && name.endsWith(".png") -> Reply(200, Assets.png(name), "image/png")
            else -> null
        } ?: error(404, "not found")
    }

    private fun log(message: String) = println("[api] $message")

    companion object {
        private val URL_KEYS = setOf("url", "imageUrl", "logo", "episodeLink")
    }
}

/** Runs the replacement on its own: port from the first argument (default 8080). */
fun main(args: Array<String>) {
    ApiServer(port = args.firstOrNull()?.toInt() ?: 8080).start()
}
