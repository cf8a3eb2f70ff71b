/*
 * Keeps chat messages in an in-memory list and builds a row for each one. Messages of the current
 * user get one layout, and messages from anyone else get another. Calling add appends a message
 * and triggers a redraw.
 */
package com.pelrera.eclocker.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelrera.eclocker.R;
import com.pelrera.eclocker.models.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that helps to create a graphic representation for the Chat messages
 */
public class MessageAdapter extends BaseAdapter {
    /**
     * Row position i in getView is the index into this list.
     */
    List<Message> messages = new ArrayList<Message>();
    // Reference to current state of the app
    Context context;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void add(Message message) {
        messages.add(message);
        // The notification makes the attached list ask for the new count and call getView again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        MessageViewHolder holder;
        LayoutInflater messageInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View newView;
        Message message = messages.get(i);

        // Depending on the type of message (self or another), the view will be different
        if (message.isBelongsToCurrentUser()) {
            // Own messages fill only the body text, so the avatar and name views, which the
            // binding treats as optional, are not touched here.
            newView = messageInflater.inflate(R.layout.my_message, null);
            holder = new MessageViewHolder(newView);
            // The holder is kept with its row as the tag.
            newView.setTag(holder);
            holder.messageBody.setText(message.getText());
        } else {
            // Messages from others show the sender name, the body and an avatar tinted with the
            // light primary color.
            newView = messageInflater.inflate(R.layout.their_message, null);
            holder = new MessageViewHolder(newView);
            newView.setTag(holder);
            holder.name.setText(message.getFrom());
            holder.messageBody.setText(message.getText());
            // The avatar view must exist in this layout, and its background must be a
            // GradientDrawable; otherwise this line throws.
            GradientDrawable drawable = (GradientDrawable) holder.avatar.getBackground();
            drawable.setColor(context.getResources().getColor(R.color.primary_light));
        }

        return newView;
    }
}
