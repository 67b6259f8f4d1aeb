package diagnostics

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Scaffold
import app.AppTheme

/**
 * The diagnostics screen that DiagnosticsGestureLayout opens once the user is signed in: a
 * scaffold whose top bar (DiagnosticsContent) closes the screen.
 */
class DiagnosticsActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                Scaffold(topBar = { DiagnosticsContent(this) }) { }
            }
        }
    }
}
