/*
 * Poolable holder that pairs a MessageDigest with the StateVerifier that Glide's FactoryPools uses
 * to mark an instance recycled or in use as it leaves or returns to a pool.
 */
package app.imagecache;

import java.security.MessageDigest;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

public final class MessageDigestHasher implements FactoryPools.Poolable {
    public final MessageDigest messageDigest;
    public final StateVerifier hashBuilder = StateVerifier.newInstance();

    public MessageDigestHasher(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }

    @Override
    public final StateVerifier getVerifier() {
        return hashBuilder;
    }
}
