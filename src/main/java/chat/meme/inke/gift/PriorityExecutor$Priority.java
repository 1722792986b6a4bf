/*
 * Three priority levels declared from HIGH to LOW, so ordinal and compareTo put HIGH first.
 */
package chat.meme.inke.gift;

public enum PriorityExecutor$Priority {
        HIGH,
        NORMAL,
        LOW
    }
