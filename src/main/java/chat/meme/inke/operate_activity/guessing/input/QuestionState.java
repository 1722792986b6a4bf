/*
 * Process-wide static round, stage and question, starting at round 1 and stage 1; clearQuestion
 * drops only the question.
 */
package chat.meme.inke.operate_activity.guessing.input;

import chat.meme.inke.operate_activity.guessing.model.vo.QuestionVo;

/**
 * 问题状态数据类
 */
public class QuestionState {
    public static int round = 1;         // 轮次
    public static int stage = 1;         // 阶段
    public static QuestionVo question;   // 问题

    public static void clearQuestion() {
        question = null;
    }
}
