package com.obtalia.rememberit;

public final class R {
}
