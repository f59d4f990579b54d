package com.galvovex.communicate_core.bean.event;

/**
 * Event posted when a question was acted on (answered, invited …): the action and the question id.
 */
public class QuestionOptEvent {
    private final String optName;
    private final String questionId;

    public QuestionOptEvent(String optName, String questionId) {
        this.optName = optName;
        this.questionId = questionId;
    }

    public String getOptName() {
        return optName;
    }

    public String getQuestionId() {
        return questionId;
    }
}
