/*
 * Firebase extension functions that return the FirebaseInstallations instance, either for the
 * default app or for a given FirebaseApp.
 */
package app.firebase.installations

import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase

fun Firebase.getInstallations(): FirebaseInstallations {
    return FirebaseInstallations.getInstance()
}

fun Firebase.getInstallationsForApp(app: FirebaseApp): FirebaseInstallations {
    return FirebaseInstallations.getInstance(app)
}
