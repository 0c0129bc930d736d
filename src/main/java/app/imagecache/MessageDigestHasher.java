package app.imagecache;

import java.security.MessageDigest;

import app.hashing.HashBuilder;
import app.hashing.Hasher;

public final class MessageDigestHasher implements Hasher {
    public final MessageDigest messageDigest;
    /**
     * Every getHashBuilder call on this hasher returns this same HashBuilder instance.
     */
    public final HashBuilder hashBuilder = new HashBuilder();

    public MessageDigestHasher(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }

    @Override
    public final HashBuilder getHashBuilder() {
        return hashBuilder;
    }
}
