// Stand-in for Sina Weibo's status posting API and its server (neither can be had here): posts are
// kept in memory so they can be read back.
package com.sina.weibo.sdk.api;

import com.sina.weibo.sdk.auth.AccessToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts a status with an optional picture on behalf of the token's user.
 */
public class StatusesAPI {
    private static final List<Status> posts = new ArrayList<Status>();
    private final AccessToken token;

    public StatusesAPI(AccessToken token) {
        this.token = token;
    }

    /**
     * Refuses a missing or expired token; otherwise keeps the post and answers with it.
     */
    public Status update(String text, String picPath) throws WeiboException {
        if (token == null || !token.isValid()) {
            throw new WeiboException("invalid access token");
        }
        Status status = new Status(posts.size() + 1, token.uid, text, picPath);
        posts.add(status);
        return status;
    }

    /**
     * Every post the server has taken, oldest first.
     */
    public static List<Status> posts() {
        return posts;
    }

    /**
     * One post as the server keeps it.
     */
    public static class Status {
        public final long id;
        public final String uid;
        public final String text;
        public final String picPath;

        Status(long id, String uid, String text, String picPath) {
            this.id = id;
            this.uid = uid;
            this.text = text;
            this.picPath = picPath;
        }
    }
}
