// Stands in for RxDogTag's AutoDispose support (not served here): it adds nothing to the builder.
package com.uber.rxdogtag.autodispose;

import com.uber.rxdogtag.RxDogTag;

public final class AutoDisposeConfigurer {

    public static void configure(RxDogTag.Builder builder) {
    }
}
