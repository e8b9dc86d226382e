package fr.m6.m6replay.push

import com.google.firebase.messaging.FirebaseMessaging
import app.push.PushListener
import app.push.PushTokenListener

class FcmTokenManager(val pushManager: PushTokenListener) : PushListener {
    override fun onPushAction() {
        // Fetch the current token again and hand it to the push manager
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (it.isSuccessful) {
                pushManager.setPushToken(it.result)
            }
        }
    }
}
