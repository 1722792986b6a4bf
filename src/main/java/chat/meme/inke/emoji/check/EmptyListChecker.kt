package chat.meme.inke.emoji.check

object EmptyListChecker {
    /**
     * 判断list是否为空
     *
     * @return true list为空
     */
    fun isEmptyList(list: List<Any>) = list.isEmpty()

}
