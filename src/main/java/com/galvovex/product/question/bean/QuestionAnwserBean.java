/*
 * Holds question-and-answer records as mutable data holders with no logic beyond reading and
 * writing fields. The outer class is one answered question with its asker, answerer, topic and
 * discussion counts. The nested types carry a notification flag set with per-column times, an
 * answer reply with result codes and a list of entries, a list of the user's own asked questions,
 * and an answer count plus list of outer records tied to a QuestionListBean. Nothing validates or
 * converts values: each getter returns what its setter stored, and unset fields keep Java defaults
 * (null for strings and lists, 0 for ints).
 */
package com.galvovex.product.question.bean;

import java.util.List;

public class QuestionAnwserBean {

    /**
     * These outer fields have no access modifier, so any class in this package can read and write
     * them directly without going through the setters below.
     */
    String answer;
    String answerTime;
    String answerer;
    int answererID;
    String answererIcon;
    String author;
    int authorID;
    String authorIcon;
    /**
     * countDiscuss is reached only through getDiscussCount and setDiscussCount, so under JavaBeans
     * naming its property is discussCount, not countDiscuss.
     */
    int countDiscuss;
    //问答点赞数量
    int countPraise;
    /**
     * Kept as the raw number; QuestionListBean.isDiscussClose treats only the value 1 as closed,
     * while this class exposes no boolean view.
     */
    int discussClosed;
    /**
     * Read and written through getFiledId and setFiledId, so its JavaBeans property name is
     * filedId.
     */
    int fileId;
    String question;
    /**
     * Backs both getTime and getDisplayTime; the displayed time is not formatted separately.
     */
    String time;
    String topic;
    int topicId;

    /**
     * Groups a message time, six independent boolean flags and a list of column entries. Every
     * flag defaults to false, and nothing here stops several flags from being true at once.
     */
    public static class PointMessageBean{
        private String messageTime;
        private boolean discussReplay;
        private boolean entry;
        private boolean qa;
        private boolean subjectAns;
        private boolean subjectQA;
        private boolean trace;
        /**
         * Null until setColumns is called; the getter returns the stored list itself, so a caller
         * that changes it changes this bean's list too.
         */
        private List<ColumnsBean> columns;

        public List<ColumnsBean> getColumns() {
            return columns;
        }

        public void setColumns(List<ColumnsBean> columns) {
            this.columns = columns;
        }

        public String getMessageTime() {
            return messageTime;
        }

        public void setMessageTime(String messageTime) {
            this.messageTime = messageTime;
        }

        public boolean isDiscussReplay() {
            return discussReplay;
        }

        public void setDiscussReplay(boolean discussReplay) {
            this.discussReplay = discussReplay;
        }

        public boolean isEntry() {
            return entry;
        }

        public void setEntry(boolean entry) {
            this.entry = entry;
        }

        public boolean isQa() {
            return qa;
        }

        public void setQa(boolean qa) {
            this.qa = qa;
        }

        public boolean isSubjectAns() {
            return subjectAns;
        }

        public void setSubjectAns(boolean subjectAns) {
            this.subjectAns = subjectAns;
        }

        public boolean isSubjectQA() {
            return subjectQA;
        }

        public void setSubjectQA(boolean subjectQA) {
            this.subjectQA = subjectQA;
        }

        public boolean isTrace() {
            return trace;
        }

        public void setTrace(boolean trace) {
            this.trace = trace;
        }

        /**
         * Pairs a column id with a time, both kept as text with no parsing or checking.
         */
        public static class ColumnsBean{
            private String colID;

            private String time;

            public String getColID() {
                return colID;
            }

            public void setColID(String colID) {
                this.colID = colID;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }

    //问答回复响应数据
    public static class AnswerResponseBean{
        /**
         * code and status are separate ints and msg and message are separate strings; each is set
         * on its own, and nothing keeps them consistent with each other.
         */
        private int code;

        private String msg;

        private String message;

        private int status;

        /**
         * Null until setData is called; an empty list and a missing list are different states that
         * callers must check separately.
         */
        private List<DataBean> data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One question with its answer. Content type and duration are tracked separately for the
         * question side and the answer side, as plain ints with no unit conversion.
         */
        public static class DataBean {

            private String answer;
            private int answerContentDuration;
            private int answerContentType;
            private int answerStatus;
            private String answerTime;
            private String question;
            private int questionContentDuration;
            private int questionContentType;
            /**
             * questionId is an int, while subjectUserID below is a String.
             */
            private int questionId;
            private String subjectUserID;
            private String topic;
            private int topicId;

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public int getAnswerContentDuration() {
                return answerContentDuration;
            }

            public void setAnswerContentDuration(int answerContentDuration) {
                this.answerContentDuration = answerContentDuration;
            }

            public int getAnswerContentType() {
                return answerContentType;
            }

            public void setAnswerContentType(int answerContentType) {
                this.answerContentType = answerContentType;
            }

            public int getAnswerStatus() {
                return answerStatus;
            }

            public void setAnswerStatus(int answerStatus) {
                this.answerStatus = answerStatus;
            }

            public String getAnswerTime() {
                return answerTime;
            }

            public void setAnswerTime(String answerTime) {
                this.answerTime = answerTime;
            }

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public int getQuestionContentDuration() {
                return questionContentDuration;
            }

            public void setQuestionContentDuration(int questionContentDuration) {
                this.questionContentDuration = questionContentDuration;
            }

            public int getQuestionContentType() {
                return questionContentType;
            }

            public void setQuestionContentType(int questionContentType) {
                this.questionContentType = questionContentType;
            }

            public int getQuestionId() {
                return questionId;
            }

            public void setQuestionId(int questionId) {
                this.questionId = questionId;
            }

            public String getSubjectUserID() {
                return subjectUserID;
            }

            public void setSubjectUserID(String subjectUserID) {
                this.subjectUserID = subjectUserID;
            }

            public String getTopic() {
                return topic;
            }

            public void setTopic(String topic) {
                this.topic = topic;
            }

            public int getTopicId() {
                return topicId;
            }

            public void setTopicId(int topicId) {
                this.topicId = topicId;
            }
        }
    }



    /**
     * A non-static inner class, so creating one needs an enclosing instance (outer.new
     * QuestionAnwserResponse()), unlike the static nested types here. Its fields are public, with
     * no accessors.
     */
    public class QuestionAnwserResponse{
        /**
         * Stored independently of list, so nothing keeps it equal to list.size().
         */
        public int countAnswer;

        public List<QuestionAnwserBean> list;

        /**
         * The parent question entry, held as the QuestionListBean type.
         */
        public QuestionListBean main;

    }

    /**
     * Wraps a single list of asked-question entries with a conventional getter and setter.
     */
    public  static class MyAskResultBean{
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Extends the outer class's fields with answered, answerStatus, per-side content type and
         * duration, subjectUserID and attachments. Its accessors follow the field names, unlike
         * the outer class's getDiscussCount and getPariseCount.
         */
        public static class ListBean{
            private int answerContentDuration;

            private int answerContentType;

            private String answerTime;

            private String topic;

            private String answerer;

            private String question;

            private String time;

            private String answer;

            private String author;

            private int topicId;

            private int questionContentType;

            private int fileId;

            private int discussClosed;

            private int  answerStatus;

            private int authorID;

            private int countDiscuss;

            private int countPraise;

            /**
             * answered and answerStatus are separate ints, each set independently of the other.
             */
            private int answered;

            private int answererID;

            private String subjectUserID;

            private String answererIcon;

            private String authorIcon;

            private int questionContentDuration;

            /**
             * Declared with a wildcard, so elements can be read only as Object, and setAttachments
             * accepts a list of any element type.
             */
            private List<?> attachments;

            public int getAnswerContentDuration() {
                return answerContentDuration;
            }

            public void setAnswerContentDuration(int answerContentDuration) {
                this.answerContentDuration = answerContentDuration;
            }

            public int getAnswerContentType() {
                return answerContentType;
            }

            public void setAnswerContentType(int answerContentType) {
                this.answerContentType = answerContentType;
            }

            public String getAnswerTime() {
                return answerTime;
            }

            public void setAnswerTime(String answerTime) {
                this.answerTime = answerTime;
            }

            public String getTopic() {
                return topic;
            }

            public void setTopic(String topic) {
                this.topic = topic;
            }

            public String getAnswerer() {
                return answerer;
            }

            public void setAnswerer(String answerer) {
                this.answerer = answerer;
            }

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public int getTopicId() {
                return topicId;
            }

            public void setTopicId(int topicId) {
                this.topicId = topicId;
            }

            public int getQuestionContentType() {
                return questionContentType;
            }

            public void setQuestionContentType(int questionContentType) {
                this.questionContentType = questionContentType;
            }

            public int getFileId() {
                return fileId;
            }

            public void setFileId(int fileId) {
                this.fileId = fileId;
            }

            public int getDiscussClosed() {
                return discussClosed;
            }

            public void setDiscussClosed(int discussClosed) {
                this.discussClosed = discussClosed;
            }

            public int  getAnswerStatus() {
                return answerStatus;
            }

            public void setAnswerStatus(int  answerStatus) {
                this.answerStatus = answerStatus;
            }

            public int getAuthorID() {
                return authorID;
            }

            public void setAuthorID(int authorID) {
                this.authorID = authorID;
            }

            public int getCountDiscuss() {
                return countDiscuss;
            }

            public void setCountDiscuss(int countDiscuss) {
                this.countDiscuss = countDiscuss;
            }

            public int getCountPraise() {
                return countPraise;
            }

            public void setCountPraise(int countPraise) {
                this.countPraise = countPraise;
            }

            public int getAnswered() {
                return answered;
            }

            public void setAnswered(int answered) {
                this.answered = answered;
            }

            public int getAnswererID() {
                return answererID;
            }

            public void setAnswererID(int answererID) {
                this.answererID = answererID;
            }

            public String getSubjectUserID() {
                return subjectUserID;
            }

            public void setSubjectUserID(String subjectUserID) {
                this.subjectUserID = subjectUserID;
            }

            public String getAnswererIcon() {
                return answererIcon;
            }

            public void setAnswererIcon(String answererIcon) {
                this.answererIcon = answererIcon;
            }

            public String getAuthorIcon() {
                return authorIcon;
            }

            public void setAuthorIcon(String authorIcon) {
                this.authorIcon = authorIcon;
            }

            public int getQuestionContentDuration() {
                return questionContentDuration;
            }

            public void setQuestionContentDuration(int questionContentDuration) {
                this.questionContentDuration = questionContentDuration;
            }

            public List<?> getAttachments() {
                return attachments;
            }

            public void setAttachments(List<?> attachments) {
                this.attachments = attachments;
            }
        }
    }


    /**
     * The outer getters return fields exactly as stored; unset strings come back null and unset
     * ints come back 0.
     */
    public String getAnswer() {
        return answer;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public String getAnswerer() {
        return answerer;
    }

    public int getAnswererID() {
        return answererID;
    }

    public String getAnswererIcon() {
        return answererIcon;
    }

    public String getAuthor() {
        return author;
    }

    public int getAuthorID() {
        return authorID;
    }

    public String getAuthorIcon() {
        return authorIcon;
    }

    public int getDiscussClosed() {
        return discussClosed;
    }

    /**
     * Reads countDiscuss; it pairs with setDiscussCount, not with a getCountDiscuss method.
     */
    public int getDiscussCount() {
        return countDiscuss;
    }

    /**
     * Returns the same field as getTime, so a call to setTime changes both results.
     */
    public String getDisplayTime() {
        return time;
    }

    /**
     * Reads fileId under the name getFiledId; it pairs with setFiledId.
     */
    public int getFiledId() {
        return fileId;
    }

    /**
     * Reads countPraise under the name getPariseCount; it pairs with setPariseCount.
     */
    public int getPariseCount() {
        return countPraise;
    }

    public String getQuestion() {
        return question;
    }

    public String getTime() {
        return time;
    }

    public String getTopic() {
        return topic;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public void setAnswerer(String answerer) {
        this.answerer = answerer;
    }

    public void setAnswererID(int answererID) {
        this.answererID = answererID;
    }

    public void setAnswererIcon(String answererIcon) {
        this.answererIcon = answererIcon;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorID(int authorID) {
        this.authorID = authorID;
    }

    public void setAuthorIcon(String authorIcon) {
        this.authorIcon = authorIcon;
    }

    public void setDiscussClosed(int discussClosed) {
        this.discussClosed = discussClosed;
    }

    /**
     * Writes countDiscuss, so the value shows up through getDiscussCount.
     */
    public void setDiscussCount(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    /**
     * Writes fileId, read back through getFiledId.
     */
    public void setFiledId(int fileId) {
        this.fileId = fileId;
    }

    /**
     * Writes countPraise, read back through getPariseCount.
     */
    public void setPariseCount(int countPraise) {
        this.countPraise = countPraise;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * Feeds both getTime and getDisplayTime.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }
}
