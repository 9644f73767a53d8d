// Stand-in for the Chuanglan Shanyan SDK (shrunk names): the look of the authorisation page.
// The builder b_2 keeps each setting in call order; a() builds. Nothing draws it here.
package com.chuanglan.shanyan_sdk.g;

import java.util.ArrayList;
import java.util.List;

public class b {
    public final List<Object[]> settings;

    private b(List<Object[]> settings) {
        this.settings = settings;
    }

    public static class b_2 {
        private final List<Object[]> settings = new ArrayList<>();

        /**
         * Like the setters below, this only appends its letter and untyped arguments, unchecked
         * and in call order, and a later call with the same letter is kept beside the earlier one.
         * The SDK's builder instead takes typed values that set the page's look.
         */
        public b_2 a(Object... values) {
            settings.add(new Object[]{"a", values});
            return this;
        }

        public b_2 b(Object... values) {
            settings.add(new Object[]{"b", values});
            return this;
        }

        public b_2 c(Object... values) {
            settings.add(new Object[]{"c", values});
            return this;
        }

        public b_2 d(Object... values) {
            settings.add(new Object[]{"d", values});
            return this;
        }

        public b_2 e(Object... values) {
            settings.add(new Object[]{"e", values});
            return this;
        }

        public b_2 f(Object... values) {
            settings.add(new Object[]{"f", values});
            return this;
        }

        public b_2 g(Object... values) {
            settings.add(new Object[]{"g", values});
            return this;
        }

        public b_2 h(Object... values) {
            settings.add(new Object[]{"h", values});
            return this;
        }

        public b_2 i(Object... values) {
            settings.add(new Object[]{"i", values});
            return this;
        }

        public b_2 j(Object... values) {
            settings.add(new Object[]{"j", values});
            return this;
        }

        public b_2 k(Object... values) {
            settings.add(new Object[]{"k", values});
            return this;
        }

        public b_2 l(Object... values) {
            settings.add(new Object[]{"l", values});
            return this;
        }

        public b_2 m(Object... values) {
            settings.add(new Object[]{"m", values});
            return this;
        }

        public b_2 n(Object... values) {
            settings.add(new Object[]{"n", values});
            return this;
        }

        public b_2 o(Object... values) {
            settings.add(new Object[]{"o", values});
            return this;
        }

        public b_2 p(Object... values) {
            settings.add(new Object[]{"p", values});
            return this;
        }

        public b_2 q(Object... values) {
            settings.add(new Object[]{"q", values});
            return this;
        }

        public b a() {
            return new b(settings);
        }
    }
}
