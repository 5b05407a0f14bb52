/*
 * Maps the stored strings "Read", "ReadAndAudio" and "Audio" to three modes, each with title,
 * header and text resources and a SelectMode, and picks the starting tab for a stored mode.
 */
package dk.dorvarel.model

import dk.dorvarel.R
import app.navigation.tabs.AudioTab
import app.navigation.tabs.ReadTab
import cafe.adriel.voyager.navigator.tab.Tab

sealed class PrimaryMode(val mode : String, val title : Int, val header : Int, val text : Int, val selectMode : SelectMode) {
	object Read : PrimaryMode("Read", R.string.primary_mode_read_title, R.string.primary_mode_read_header, R.string.primary_mode_read_text, SelectMode.Multiple)
	object ReadAndListen : PrimaryMode("ReadAndAudio", R.string.primary_mode_read_and_listen_title, R.string.primary_mode_read_and_listen_header, R.string.primary_mode_read_text, SelectMode.Multiple)
	object Listen : PrimaryMode("Audio", R.string.primary_mode_listen_title, R.string.primary_mode_listen_header, R.string.primary_mode_listen_text, SelectMode.Single)

	companion object {
		/**
		 * Matching is exact and case-sensitive; any string other than the first two maps to
		 * Listen.
		 */
		fun fromString(mode : String) : PrimaryMode {
			return when (mode) {
				"Read" -> Read
				"ReadAndAudio" -> ReadAndListen
				else -> Listen
			}
		}

		fun getDefaultTab(mode : String) : Tab {
			// Through the Listen fallback, unknown strings yield AudioTab.
			return when (fromString(mode)) {
				Listen -> AudioTab
				// Both reading modes start on ReadTab.
				Read -> ReadTab
				ReadAndListen -> ReadTab
			}
		}
	}
}
