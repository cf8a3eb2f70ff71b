/*
 * Keeps event log entries in an in-memory list and shows each one as a single text row, "event -
 * date", in a list view. Calling add appends an entry and tells the list to redraw.
 */
package com.pelrera.eclocker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelrera.eclocker.R;
import com.pelrera.eclocker.models.EventLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that aids the building of the log list.
 */
public class EventAdapter extends BaseAdapter {
    /**
     * Rows appear in insertion order, so row position i is events.get(i).
     */
    List<EventLog> events = new ArrayList<EventLog>();
    Context context;

    public EventAdapter(Context outerContext) {
        this.context = outerContext;
    }

    // Adds a new event to the list
    public void add(EventLog eventLog) {
        events.add(eventLog);
        // Without this notification the attached list would not redraw, and the new entry would
        // stay hidden until some other change.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index; since entries are only appended, an entry keeps its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call, and a new holder binds its text view from it.
        View newView = layoutInflater.inflate(R.layout.log_list_item, null);
        EventLog eventLog = events.get(position);

        EventViewHolder holder = new EventViewHolder(newView);
        // String concatenation calls toString on the date, so an event "Locked" becomes "Locked -
        // " followed by that text.
        holder.textViewEvent.setText(eventLog.getEvent() + " - " + eventLog.getEventDate());

        return newView;
    }
}
