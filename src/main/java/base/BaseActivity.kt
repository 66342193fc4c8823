package base

import androidx.appcompat.app.AppCompatActivity

/** The common base of the app's activities (the Hilt bases extend it). */
abstract class BaseActivity : AppCompatActivity()
