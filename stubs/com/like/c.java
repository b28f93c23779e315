// Stand-in for LikeButton (com.like): written for this app's calls.
package com.like;

/** Obfuscated OnLikeListener. */
public interface c {
    /** liked */
    void a(LikeButton likeButton);

    /** unLiked */
    void b(LikeButton likeButton);
}
