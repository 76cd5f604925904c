// Stands in for DoKit's TestMode (com.didichuxing.doraemonkit.kit.test): the mode of DoKit's
// one-machine/multi-machine test; DoKitTestManager only reports UNKNOWN.
package com.didichuxing.doraemonkit.kit.test

enum class TestMode {
    UNKNOWN
}
