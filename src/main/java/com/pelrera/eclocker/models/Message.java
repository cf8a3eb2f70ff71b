/*
 * Immutable value whose fields are set once by the constructor and never checked for null.
 */
package com.pelrera.eclocker.models;

/**
 * A message of the messenger, the user's own or another's.
 */
public class Message {
    private final String text;
    private final String from;
    /**
     * MessageListActivity sets this for messages it sent and for fetched ones whose sender equals
     * the app's name.
     */
    private final boolean belongsToCurrentUser;

    public Message(String text, String from, boolean belongsToCurrentUser) {
        this.text = text;
        this.from = from;
        this.belongsToCurrentUser = belongsToCurrentUser;
    }

    public String getText() {
        return text;
    }

    public String getFrom() {
        return from;
    }

    public boolean isBelongsToCurrentUser() {
        return belongsToCurrentUser;
    }
}
