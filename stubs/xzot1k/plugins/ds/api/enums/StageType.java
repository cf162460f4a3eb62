package xzot1k.plugins.ds.api.enums;

/**
 * Stand-in for DisplayShops' StageType: the stages of a chat interaction that the addon names.
 */
public enum StageType {
    START, CANCELLED, TIMEOUT, FINISH
}
