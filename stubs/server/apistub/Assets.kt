// Part of the API server replacement (ApiServer.kt): the article pages, audio files and images its answers point
// to, generated here instead of fetched.
package apistub

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.CRC32
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import kotlin.math.PI
import kotlin.math.sin

object Assets {

    /**
     * The article page the article screen shows: title, paragraph, a play button (articles with audio) calling the
     * `window.togglePlayState` the app injects, the `setButtonPlayState('play'|'pause')` the app calls ('play' while
     * the audio plays), a link to the next article (internal) and one to an outside site (external).
     */
    fun articlePage(article: Map<*, *>, articles: List<Map<*, *>>): String {
        val next = articles[(articles.indexOf(article) + 1) % articles.size]
        val byLines = (article["byLines"] as List<*>).joinToString(", ")
        val button = if (article["audio"] == null) "" else
            """<p><button id="play" onclick="window.togglePlayState()">Afspil</button></p>"""
        return """<!DOCTYPE html>
<html lang="da">
<head>
<meta charset="utf-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<title>${esc(article["header"])}</title>
<script>
function setButtonPlayState(state) {
  var button = document.getElementById('play');
  if (button) button.textContent = state === 'play' ? 'Pause' : 'Afspil';
}
</script>
</head>
<body>
<h1>${esc(article["header"])}</h1>
<p>${esc(article["subHeader"])}</p>
<p><small>${esc(byLines)}</small></p>
$button
<p><a id="internal" href="${esc(next["url"])}">Læs også: ${esc(next["header"])}</a></p>
<p><a id="external" href="https://example.org/">Mere på example.org</a></p>
</body>
</html>
"""
    }

    private fun esc(text: Any?) =
        text.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    /** A WAV file (PCM 16-bit mono, 8 kHz) of a 440 Hz tone lasting the given seconds. */
    fun wav(seconds: Int, rate: Int = 8000): ByteArray {
        val samples = seconds * rate
        val out = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        out.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
        out.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1) // PCM, mono
            .putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
        out.put("data".toByteArray()).putInt(samples * 2)
        for (i in 0 until samples) out.putShort((sin(2 * PI * 440 * i / rate) * 8000).toInt().toShort())
        return out.array()
    }

    /** A 320x180 PNG of one colour, chosen from the name so different images differ. */
    fun png(name: String, width: Int = 320, height: Int = 180): ByteArray {
        val rgb = (name.hashCode() * 0x9E3779B1.toInt()) and 0x7F7F7F or 0x404040
        val row = ByteArray(1 + width * 3) { if (it == 0) 0 else (rgb shr (16 - 8 * ((it - 1) % 3))).toByte() }
        val pixels = ByteArrayOutputStream()
        DeflaterOutputStream(pixels, Deflater(9)).use { deflater -> repeat(height) { deflater.write(row) } }
        val header = ByteBuffer.allocate(13).putInt(width).putInt(height).put(8).put(2).put(0).put(0).put(0).array()
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        chunk(out, "IHDR", header)
        chunk(out, "IDAT", pixels.toByteArray())
        chunk(out, "IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun chunk(out: ByteArrayOutputStream, type: String, data: ByteArray) {
        val typeAndData = type.toByteArray() + data
        DataOutputStream(out).run {
            writeInt(data.size)
            write(typeAndData)
            writeInt(CRC32().apply { update(typeAndData) }.value.toInt())
        }
    }
}
