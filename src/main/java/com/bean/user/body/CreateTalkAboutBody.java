/*
 * Request body pairing a type string with a topic name, fixed at construction.
 */
package com.bean.user.body;

public class CreateTalkAboutBody {
    private String type;
    private String topicName;

    public CreateTalkAboutBody(String type, String topicName) {
        this.type = type;
        this.topicName = topicName;
    }
}
