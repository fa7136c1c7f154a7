package app.firebase.installations

import com.google.firebase.FirebaseApp
import app.firebase.installations.FirebaseInstallations
import p5.b_2

/**
 * Returns the instance for the default FirebaseApp.
 */
fun b_2.getInstallations(): FirebaseInstallations {
    return FirebaseInstallations.getInstance()
}

fun b_2.getInstallationsForApp(app: FirebaseApp): FirebaseInstallations {
    return FirebaseInstallations.getInstance(app)
}
