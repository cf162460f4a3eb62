package xzot1k.plugins.ds.api.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

import xzot1k.plugins.ds.api.enums.StageType;

/**
 * Stand-in for DisplayShops' ChatInteractionStageEvent: a player's shop chat input reached a stage.
 */
public class ChatInteractionStageEvent extends Event {

    private final Player player;
    private final StageType stageType;

    /** Makes the event for the given player, which may be null, and stage. */
    public ChatInteractionStageEvent(Player player, StageType stageType) {
        this.player = player;
        this.stageType = stageType;
    }

    /** Returns the player in the chat interaction. */
    public Player getPlayer() {
        return player;
    }

    /** Returns the stage reached. */
    public StageType getStageType() {
        return stageType;
    }
}
