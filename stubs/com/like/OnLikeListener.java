// Stand-in for LikeButton (com.like): written for this app's calls.
package com.like;

/** Told when the button is liked or unliked. */
public interface OnLikeListener {
    /** liked */
    void liked(LikeButton likeButton);

    /** unLiked */
    void unLiked(LikeButton likeButton);
}
