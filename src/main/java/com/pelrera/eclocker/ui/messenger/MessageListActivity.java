/*
 * Fetches all messages once with a GET in onCreate and appends each to the adapter. Sending posts
 * the text under the app's name and appends it locally only after the server answers with success.
 * Every failed request shows the same toast. Both requests share one AsyncHttpClient, whose
 * handlers call back on the main thread.
 */
package com.pelrera.eclocker.ui.messenger;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelrera.eclocker.R;
import com.pelrera.eclocker.adapters.MessageAdapter;
import com.pelrera.eclocker.models.Message;
import com.pelrera.eclocker.utils.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * The messages that the app's server holds for it, and a field to send one. A message is the
 * user's own when it comes from the app's name.
 */
public class MessageListActivity extends AppCompatActivity {
    private final AsyncHttpClient client = new AsyncHttpClient();
    private MessageAdapter messageAdapter;
    private EditText editTextMessage;
    /**
     * Read once in onCreate and used both as the sender sent to the server and to match own
     * messages in the fetched list.
     */
    private String ownName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ownName = getString(R.string.app_name);

        messageAdapter = new MessageAdapter(this);
        ListView listViewMessages = findViewById(R.id.listViewMessages);
        listViewMessages.setAdapter(messageAdapter);
        editTextMessage = findViewById(R.id.editTextMessage);
        findViewById(R.id.buttonSend).setOnClickListener(view -> sendMessage());

        // Only a top-level JSON array reaches the overridden onSuccess; an object response adds
        // nothing.
        client.get(Constants.API_MESSAGES, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray messages) {
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject message = messages.optJSONObject(i);
                    // optString does not throw on a missing field, unlike getString.
                    String from = message.optString("from");
                    messageAdapter.add(new Message(message.optString("text"), from, ownName.equals(from)));
                }
            }

            // Two overloads, because the handler reports failures with a JSON body and with a text
            // body separately.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                showServerError();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showServerError();
            }
        });
    }

    private void sendMessage() {
        String text = editTextMessage.getText().toString();
        // An empty field sends nothing; text of only spaces is still sent.
        if (text.isEmpty()) {
            return;
        }
        // Form parameters named from and text, the same names the fetched messages are read with.
        RequestParams params = new RequestParams();
        params.put("from", ownName);
        params.put("text", text);
        client.post(Constants.API_MESSAGES, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Uses the text captured when Send was pressed, not what the field holds now.
                messageAdapter.add(new Message(text, ownName, true));
                // Cleared only on success, so a failed send leaves the text for another try.
                editTextMessage.setText("");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showServerError();
            }
        });
    }

    private void showServerError() {
        Toast.makeText(this, String.format(getString(R.string.impossible_contact_applock_server),
                ownName), Toast.LENGTH_LONG).show();
    }
}
