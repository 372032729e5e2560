// Stands in for RxDogTag (not served here): the configuration is applied, install() leaves RxJava as it is.
package com.uber.rxdogtag;

public final class RxDogTag {

    public static Builder builder() {
        return new Builder();
    }

    public interface Configuration {
        void apply(Builder builder);
    }

    public static final class Builder {

        public Builder configureWith(Configuration configuration) {
            configuration.apply(this);
            return this;
        }

        public void install() {
        }
    }
}
