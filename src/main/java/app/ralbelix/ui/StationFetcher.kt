/*
 * Downloads the bike station list over HTTP from the URL in the "stations.url" system property,
 * falling back to a built-in address, and parses the whole response body as one JSON array.
 */
package app.ralbelix.ui

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray

object StationFetcher {
    fun fetchStations(): JSONArray {
        val url =
            URL(System.getProperty("stations.url", "https://api.jcdecaux.com/vls/v1/stations?contract=valence&apiKey=YOUR_API_KEY"))
        val connection = url.openConnection() as HttpURLConnection
        connection.connect()
        val bufferedReader = BufferedReader(InputStreamReader(connection.inputStream))
        var line = ""
        val jsonStringBuilder = StringBuilder()
        try {
            // The body is read line by line, with a newline appended after each line.
            while (bufferedReader.readLine()?.also { line = it } != null) {
                jsonStringBuilder.append(line).append("\n")
            }
        } finally {
            // The connection and reader are released even when reading throws.
            connection.disconnect()
            bufferedReader.close()
        }
        // JSONArray throws JSONException if the body is not a JSON array.
        return JSONArray(jsonStringBuilder.toString())
    }
}
