/* Stand-in for the host's RaptorHashStructureAdapter: base of caches kept under one key of a HashStructure, with reversible encoding of names used as keys. */
package oracle.dbtools.raptor.utils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.PropertyStorage;

public abstract class RaptorHashStructureAdapter {
    private final HashStructure m_hash;

    protected RaptorHashStructureAdapter(HashStructure hash) {
        m_hash = hash;
    }

    /** The HashStructure under the key in the storage's properties, created if missing. */
    protected static HashStructure findOrCreate(PropertyStorage storage, String key) {
        return storage.getProperties().getOrCreateHashStructure(key);
    }

    protected abstract String getRootKey();

    /** The HashStructure under getRootKey(), created if missing. */
    protected HashStructure getRootHash() {
        return m_hash.getOrCreateHashStructure(getRootKey());
    }

    protected static String encode(String name) {
        return URLEncoder.encode(name, StandardCharsets.UTF_8);
    }

    protected static String decode(String key) {
        return URLDecoder.decode(key, StandardCharsets.UTF_8);
    }
}
