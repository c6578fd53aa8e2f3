/*
 * Fixed set of player-facing messages, where each constant's text is the default written to
 * config.yml under the constant's name and & marks colour codes.
 */
package net.ixrilio.customplayerping.businessobjects;

public enum MessageType {
    NOT_A_PLAYER("&4Error, you must be a player to use this command!"),
    PING_TOGGLED_OFF("&3You have successfully toggled your ping status. Players won't be able to ping you."),
    PING_TOGGLED_ON("&3You have successfully toggled your ping status. Players can now ping you.");

    private final String message;

    MessageType(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
