/*
 * Field-less event class whose type alone is conveyed.
 */
package chat.meme.inke.event;

public class LoadMoreEvent {}
