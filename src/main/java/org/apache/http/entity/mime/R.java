package org.apache.http.entity.mime;

public final class R {
}
