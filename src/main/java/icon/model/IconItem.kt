package icon.model

/** The icon choices of the change-icon screen are the adapters' [FakeIconModel]. */
typealias IconItem = FakeIconModel
