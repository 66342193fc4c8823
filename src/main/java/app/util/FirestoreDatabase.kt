/*
 * Reads and writes the Firestore data of a chat app: a "users" collection matched by device id,
 * and a "chatRoom" collection whose documents hold a room summary and a "messages" subcollection.
 * Every member sits in the companion object and fetches FirebaseFirestore.getInstance() itself, so
 * the class holds no state; results either go to the log, into AppPrefs (user document id, uuid,
 * device id, wishes used) or to callbacks. A typical flow is checkUser at sign-in, which reuses a
 * matching users document or creates one through addUser. A chat then takes an id from
 * newChatRoomId, a summary from addChatRoom and messages from addMessage. History screens read
 * through getChatList and getMessageList.
 */
package app.util

import com.evravo.chatai.aichatbot.AppPrefs
import com.evravo.chatai.aichatbot.ui.main.history.model.HistoryData
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.time.DateTimeUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Has no instance members; every operation is called through the companion object.
 */
class FirestoreDatabase {

    /**
     * getChatList and getMessageList call onResult once their query completes, with an empty list
     * when it fails.
     */
    interface FirestoreCallback {
        fun onResult(docList: List<HistoryData>)
    }

    companion object {

        /**
         * Firestore generates this id locally from a new document reference; nothing is written,
         * so the id names no stored document until addChatRoom or addMessage writes under it.
         */
        fun newChatRoomId(): String {
            val db = FirebaseFirestore.getInstance()
            return db.collection("chatRoom").document().id
        }

        /**
         * Returns at once; the real work happens in the query listeners. With no users document
         * for android_id a new user is created. For each matching document its counters and ids
         * are copied into AppPrefs, and its user_uuid is overwritten with the current auth uid
         * while fcm_token is cleared.
         */
        fun checkUser(user: FirebaseUser, android_id: String) {
            val db = FirebaseFirestore.getInstance()
            try {
                // The coroutine only starts the query, because get() is itself asynchronous;
                // listeners added without an executor run on the main thread, so the surrounding
                // catch sees only exceptions thrown while starting the request.
                CoroutineScope(Dispatchers.IO).launch {
                    db.collection("users").whereEqualTo("device_id", android_id).get()
                        .addOnSuccessListener { documents ->
                            if (documents.isEmpty) {
                                addUser(user.uid, user.email, android_id)
                            } else {
                                for (document in documents) {
                                    if (documents.size() <= 0) {
                                        addUser(user.uid, user.email, android_id)
                                    } else {
                                        if (android_id == document.data["device_id"]) {
                                          // get the user wishes used
                                            AppPrefs.getInstance().setString("wishesUsed", document.data["wishes_used"].toString())
                                            AppPrefs.getInstance().setString("user_document_id", document.data["doc_id"].toString())
                                            AppPrefs.getInstance().setString("user_uuid", document.data["user_uuid"].toString())
                                            // Only these two fields are sent, and updateUser uses
                                            // update(), so wishes_used and the other stored fields
                                            // keep their values.
                                            val updatedUser = HashMap<String, Any>()
                                            updatedUser["user_uuid"] = user.uid
                                            updatedUser["fcm_token"] = ""
                                            updateUser(updatedUser, document.id)
                                        } else {
                                            addUser(user.uid, user.email, android_id)
                                        }
                                    }
                                    AppLogger.logger.logError("FBFirestoreDatabase documents  ${document.id} => ${document.data}")
                                }
                            }
                        }.addOnFailureListener { exception ->
                            AppLogger.logger.logError("FBFirestoreDatabase Error getting documents: ${exception.message}")
                        }
                }
            } catch (e: Exception) {
                AppLogger.logger.logError("FBFirestoreDatabase checkUser  $e")
            }
        }

        /**
         * Builds a complete users document with blank profile fields and zero counters, writes it
         * under a freshly generated id, and records the id, uid and device id in AppPrefs only
         * after the write succeeds.
         */
        fun addUser(uid: String, email: String?, android_id: String) {
            val db = FirebaseFirestore.getInstance()
            val user = HashMap<String, Any>()
            // The id is generated before the map is filled so the same value serves as the
            // document's path key and as its doc_id field, which checkUser later copies into
            // AppPrefs.
            val newDocumentId = db.collection("users").document().id
            user["user_first_name"] = ""
            user["user_last_name"] = ""
            user["user_email"] = ""
            user["user_uuid"] = uid
            user["fcm_token"] = ""
            user["doc_id"] = newDocumentId
            user["user_photo"] = ""
            user["user_phone"] = ""
            // wishes_used is stored as the string "0" while the other counters are numbers;
            // checkUser reads it back through toString(), so AppPrefs ends up with text in either
            // case.
            user["wishes_used"] = "0"
            user["device_id"] = android_id
            user["is_active"] = 0
            user["is_deleted"] = 0
            user["total_tokens"] = 0


            try {
                CoroutineScope(Dispatchers.IO).launch {
                    db.collection("users").document(newDocumentId).set(user).addOnSuccessListener {
                            AppLogger.logger.logError("FBFirestoreDatabase DocumentSnapshot successfully written!")
                            AppPrefs.getInstance().setString("user_document_id", newDocumentId)
                            AppPrefs.getInstance().setString("user_uuid", uid)
                            AppPrefs.getInstance().setString("device_id", android_id)
                        }.addOnFailureListener { e ->
                            AppLogger.logger.logError("FBFirestoreDatabase Error writing document$e")
                        }
                }
            } catch (e: Exception) {
                AppLogger.logger.logError("FBFirestoreDatabase addUser  $e")
            }
        }

        /**
         * set() replaces the whole chatRoom/{chatRoomId} document, so calling this again for the
         * same room overwrites the earlier summary with the newest message fields. getChatList
         * finds rooms through the sender_device_id stored here.
         */
        fun addChatRoom(chatRoomId: String, msgType: String, senderType: String, senderName: String, senderUUID: String, msg: String?, android_id: String, msgCreateOrder: String) {
            val db = FirebaseFirestore.getInstance()
            val message = HashMap<String, Any?>()
            val url = ""
            // Every message starts with sender_status "sending" and an empty url; nothing in this
            // class changes either value later.
            val status = "sending"

            message["chat_room_id"] = chatRoomId
            // msgCreateOrder is stored as text, so any ordering by it compares strings, where "10"
            // sorts before "9".
            message["message_create_order"] = msgCreateOrder
            message["sender_device_id"] = android_id
            message["sender_uuid"] = senderUUID
            message["sender_name"] = senderName
            message["sender_type"] = senderType
            message["message_type"] = msgType
            message["url"] = url
            message["sender_status"] = status
            message["message"] = msg
            message["date"] = DateTimeUtil.currentDate()

            try {
                AppLogger.logger.logError("FBFirestoreDatabase addChatRoom chatRoomId$chatRoomId")
                CoroutineScope(Dispatchers.IO).launch {
                    db.collection("chatRoom").document(chatRoomId).set(message).addOnSuccessListener {
                            AppLogger.logger.logError("FBFirestoreDatabase DocumentSnapshot successfully written!")

                        }.addOnFailureListener { e ->
                            AppLogger.logger.logError("FBFirestoreDatabase Error writing document$e")
                        }
                }
            } catch (e: Exception) {
                AppLogger.logger.logError("FBFirestoreDatabase addChatRoom  $e")
            }
        }

        /**
         * Adds one message under chatRoom/{chatRoomId}/messages. chat_room_id is stored in the
         * message because getMessageList and deleteChatHistory filter on that field.
         */
        fun addMessage(chatRoomId: String, msgType: String, senderType: String, senderName: String, senderUUID: String, msg: String?, android_id: String, msgCreateOrder: String) {
            val db = FirebaseFirestore.getInstance()
            // The id is generated locally, then saved both as the path key and as message_doc_id.
            // Firestore accepts writes to a subcollection even when the parent room document does
            // not exist.
            val newDocumentId = db.collection("chatRoom").document(chatRoomId).collection("messages").document().id

            val message = HashMap<String, Any?>()
            val url = ""
            val status = "sending"

            message["chat_room_id"] = chatRoomId
            message["message_doc_id"] = newDocumentId
            message["message_create_order"] = msgCreateOrder
            message["sender_device_id"] = android_id
            message["sender_uuid"] = senderUUID
            message["sender_name"] = senderName
            message["sender_type"] = senderType
            message["message_type"] = msgType
            message["url"] = url
            message["sender_status"] = status
            message["message"] = msg
            message["date"] = DateTimeUtil.currentDate()

            try {
                AppLogger.logger.logError("FBFirestoreDatabase addMesssage chatRoomId$chatRoomId")
                AppLogger.logger.logError("FBFirestoreDatabase addMesssage msgId$newDocumentId")
                CoroutineScope(Dispatchers.IO).launch {
                    db.collection("chatRoom").document(chatRoomId).collection("messages").document(newDocumentId).set(message).addOnSuccessListener {
                            AppLogger.logger.logError("FBFirestoreDatabase DocumentSnapshot successfully written!")

                        }.addOnFailureListener { e ->
                            AppLogger.logger.logError("FBFirestoreDatabase Error writing document$e")
                        }
                }
            } catch (e: Exception) {
                AppLogger.logger.logError("FBFirestoreDatabase addMesssage  $e")
            }
        }



        /**
         * Deletes only the chatRoom/{chatRoomId} summary document. Firestore does not remove
         * subcollections with their parent, so the messages stay stored until deleteChatHistory
         * removes them.
         */
        fun deleteMessages(chatRoomId: String) {

            try {
                CoroutineScope(Dispatchers.IO).launch {
                    FirebaseFirestore.getInstance()
                        .collection("chatRoom")
                        .document(chatRoomId)
                        .delete()
                        .addOnCompleteListener { task: Task<*> ->
                            if (task.isSuccessful) {
                              //    delete the chat room
                                AppLogger.logger.logError("FBFirestoreDatabase History Delete From ChatRoom Id => $chatRoomId")

                            }
                        }
                }
            } catch (e: Exception) {
                AppLogger.logger.logError("FBFirestoreDatabase MessageDeleteFromChatRoomIdHistory  $e")
            }


        }
        /**
         * Here the try sits inside the coroutine, so failures of the query and of each commit are
         * caught. await() suspends on every Task, so batches commit one after another and a
         * failure stops the rest, leaving earlier batches deleted. For example, 1,201 messages
         * split into chunks of 500, 500 and 201, giving three commits.
         */
        fun deleteChatHistory(chatRoomId: String){
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val db = FirebaseFirestore.getInstance()
                    val documents = db.collection("chatRoom").document(chatRoomId).collection("messages").whereEqualTo("chat_room_id", chatRoomId).get().await()
                    // Delete all messages of the chat room in batches of at most 500 writes,
                    // Firestore's limit for one batch
                    for (chunk in documents.documents.chunked(500)) {
                        val batch = db.batch()

                        for (document in chunk) {
                            batch.delete(document.reference)
                        }

                        batch.commit().await()
                    }
                    // Reached only after every batch has committed.
                    withContext(Dispatchers.Main) {
                        AppLogger.logger.logError("FBFirestoreDatabase History Delete From ChatRoom Id => $chatRoomId")
                    }
                } catch (e: Exception) {
                    AppLogger.logger.logError("FBFirestoreDatabase MessageDeleteFromChatRoomIdHistory $e")
                }
            }

        }
        /**
         * Reads the room's messages and maps each document to HistoryData through toObject, which
         * fills fields whose names match the stored keys. There is no orderBy, so results come in
         * Firestore's default order by document id, not in message_create_order.
         */
        fun getMessageList(chatRoomId: String, firestoreCallback: FirestoreCallback) {
            // A new list per call; it is filled inside the listener and the same instance is then
            // handed to the callback.
            val docList = ArrayList<HistoryData>()
            try {
                CoroutineScope(Dispatchers.IO).launch {
                    FirebaseFirestore.getInstance().collection("chatRoom")
                    .document(chatRoomId)
                    .collection("messages")
                    .whereEqualTo("chat_room_id", chatRoomId).get().addOnCompleteListener { task: Task<QuerySnapshot> ->
                        if (task.isSuccessful()) {
                            // getResult() is called only after isSuccessful(), so it does not
                            // throw here.
                            for (document in task.getResult()) {
                                var historyData: HistoryData = document.toObject(HistoryData::class.java)
                                docList.add(historyData)
                            }
                            firestoreCallback.onResult(docList)
                            AppLogger.logger.logError("FBFirestoreDatabase docList " + docList.size)
                        } else {
                            // A failed query hands on an empty list, so the caller stops waiting.
                            firestoreCallback.onResult(docList)
                            AppLogger.logger.logError("FBFirestoreDatabase getMessageList " + task.exception)
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                AppLogger.logger.logError("FBFirestoreDatabase getMessageList  $e")
            }
        }
        /**
         * Lists room summaries whose sender_device_id equals deviceId, the field addChatRoom
         * writes, mapped to HistoryData in the same way as getMessageList.
         */
        fun getChatList(deviceId: String, firestoreCallback: FirestoreCallback) {
            val docList = ArrayList<HistoryData>()
            try {
                CoroutineScope(Dispatchers.IO).launch {

                    FirebaseFirestore.getInstance().collection("chatRoom")
                        .whereEqualTo("sender_device_id", deviceId).get().addOnCompleteListener { task: Task<QuerySnapshot> ->
                            if (task.isSuccessful()) {

                                for (document in task.getResult()) {
                                    var historyData: HistoryData = document.toObject(HistoryData::class.java)
                                    docList.add(historyData)
                                }
                                firestoreCallback.onResult(docList)
                                AppLogger.logger.logError("FBFirestoreDatabase docList " + docList.size)
                            } else {
                                // A failed query hands on an empty list, so the caller stops waiting.
                                firestoreCallback.onResult(docList)
                                AppLogger.logger.logError("FBFirestoreDatabase getChatList " + task.exception)
                            }
                        }
                }
            } catch (e: java.lang.Exception) {
                AppLogger.logger.logError("FBFirestoreDatabase getChatList  $e")
            }
        }

        /**
         * Produces the full month name, a two-digit day, a four-digit year, a bar, then 12-hour
         * time with an AM/PM marker; month names and the marker follow the device locale. A new
         * formatter per call means no SimpleDateFormat instance is shared across threads.
         */
        fun formatDate(date: Date): String {
            val dateFormat = SimpleDateFormat("MMMM dd, yyyy | hh:mm a", Locale.getDefault())
            return dateFormat.format(date)
        }



        /**
         * Reads users/{id} once and passes the field map to callback, or null when the document
         * does not exist, the read fails or starting it throws. The listener paths call back on
         * the main thread.
         */
        fun getUser(id: String, callback: (user: HashMap<String, Any>?) -> Unit) {
            val db = FirebaseFirestore.getInstance()
            try {
                CoroutineScope(Dispatchers.IO).launch {
                    db.collection("users").document(id).get().addOnSuccessListener { document ->
                            if (document.exists()) {
                                val result = document.data as HashMap<String, Any>
                                callback(result)
                            } else {
                                callback(null)
                                AppLogger.logger.logError("FBFirestoreDatabase No such document")
                            }
                        }.addOnFailureListener { e ->
                            callback(null)
                            AppLogger.logger.logError("FBFirestoreDatabase Error getting document: $e")
                        }
                }
            } catch (e: Exception) {
                callback(null)
                AppLogger.logger.logError("FBFirestoreDatabase getUser: $e")
            }
        }
        /**
         * update() changes only the given fields and fails when the document does not exist, so it
         * never creates a user; that failure only reaches the log.
         */
        fun updateUser(user: HashMap<String, Any>, id: String) {
            val db = FirebaseFirestore.getInstance()
            try {
                CoroutineScope(Dispatchers.IO).launch {
                    db.collection("users").document(id).update(user).addOnSuccessListener {
                        AppLogger.logger.logError("FBFirestoreDatabase DocumentSnapshot successfully updated!")
                    }.addOnFailureListener { e ->
                        AppLogger.logger.logError("FBFirestoreDatabase Error updating document$e")
                    }
                }
            } catch (e: Exception) {
                AppLogger.logger.logError("FBFirestoreDatabase updateUser  $e")
            }
        }

    }
}
