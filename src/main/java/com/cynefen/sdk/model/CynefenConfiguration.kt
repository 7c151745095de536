package com.cynefen.sdk.model

/**
 * Configuration for authentication and storage
 */
public class CynefenConfiguration {
    public val clientId: String
    public val clientSecret: String
    /**
     * Stays null when built with a constructor that takes no URLs; the private setter means only a
     * constructor can set it.
     */
    public var authUrl: String? = null
        private set
    public var apiUrl: String? = null
        private set
    public val useSDKStorage: Boolean
    /**
     * There is no initializer, so every constructor must assign this, along with clientId,
     * clientSecret and useSDKStorage.
     */
    public var shouldVerifyDoor: Boolean
        private set
    /**
     * Unlike the other settings, this callback has a public setter, so it can be replaced after
     * construction. It stays null unless a constructor that takes a callback is used or it is
     * assigned later.
     */
    public var onTokenRefresh: ((String, String) -> String?)? = null
    /**
     * Only the constructor that takes useEURegion assigns it; every other constructor leaves it
     * false.
     */
    public var useEURegion: Boolean = false
        private set


    /**
     * Configuration for authentication and storage
     * @param clientId - OAuth 2.0 App Id of the Cynefen Developers App
     * @param clientSecret - OAuth 2.0 Secret of Cynefen Developers App
     * @param authUrl - Customer's authentication endpoint url
     * @param apiUrl: - Customer's API endpoint url
     * @param useSDKStorage - Indicates whether SDK should save the data tokens to permanent storage
     * @param shouldVerifyDoor - Indicates whether the SDK should verify that the door is open after running unlockDoor
     * @param onTokenRefresh - Optional callback when token refresh happens
     */
    public constructor(
        clientId:String, clientSecret:String,
        authUrl:String?, apiUrl: String?,
        useSDKStorage:Boolean, shouldVerifyDoor:Boolean,
        onTokenRefresh: ((String, String) -> String?)) {
        this.clientId = clientId
        this.clientSecret = clientSecret
        this.authUrl = authUrl
        this.apiUrl = apiUrl
        this.useSDKStorage = useSDKStorage
        this.shouldVerifyDoor = shouldVerifyDoor
        this.onTokenRefresh = onTokenRefresh
    }

    /**
     * Configuration for authentication and storage
     * @param clientId OAuth 2.0 App Id of the Cynefen Developers App
     * @param clientSecret OAuth 2.0 Secret of Cynefen Developers App
     * @param authUrl Customer's authentication endpoint url
     * @param apiUrl Customer's API endpoint url
     * @param useEURegion: Set to true to use EU endpoints. Off by default.
     * @param useSDKStorage Indicates whether SDK should save the data tokens to permanent storage
     * @param shouldVerifyDoor Indicates whether the SDK should verify that the door is open after running unlockDoor
     */
    public constructor(
        clientId:String, clientSecret:String,
        authUrl:String?, apiUrl: String?, useEURegion: Boolean,
        useSDKStorage:Boolean, shouldVerifyDoor:Boolean) {
        this.clientId = clientId
        this.clientSecret = clientSecret
        this.authUrl = authUrl
        this.apiUrl = apiUrl
        // This constructor is the only place useEURegion is set, and it leaves onTokenRefresh
        // null.
        this.useEURegion = useEURegion
        this.useSDKStorage = useSDKStorage
        this.shouldVerifyDoor = shouldVerifyDoor
    }

    /**
     * Configuration for authentication and storage
     * @param clientId: OAuth 2.0 App Id of the Cynefen Developers App
     * @param clientSecret: OAuth 2.0 Secret of Cynefen Developers App
     * @param useSDKStorage Indicates whether SDK should save the data tokens to permanent storage
     * @param shouldVerifyDoor Indicates whether the SDK should verify that the door is open after running unlockDoor
     * @param onTokenRefresh Optional callback when token refresh happens
     */
    public constructor(
        clientId:String, clientSecret:String,
        useSDKStorage:Boolean, shouldVerifyDoor:Boolean,
        onTokenRefresh: ((String, String) -> String?)
    ) {
        this.clientId = clientId
        this.clientSecret = clientSecret
        // Both URLs stay null here and useEURegion stays false.
        this.useSDKStorage = useSDKStorage
        this.shouldVerifyDoor = shouldVerifyDoor
        this.onTokenRefresh = onTokenRefresh
    }

    /**
     * Configuration for authentication and storage
     * @param clientId: OAuth 2.0 App Id of the Cynefen Developers App
     * @param clientSecret: OAuth 2.0 Secret of Cynefen Developers App
     * @param useSDKStorage: Indicates whether SDK should save the data tokens to permanent storage
     * @param shouldVerifyDoor: Indicates whether the SDK should verify that the door is open after running unlockDoor
     */
    public constructor(
        clientId:String, clientSecret:String,
        useSDKStorage:Boolean, shouldVerifyDoor:Boolean
    ) {
        this.clientId = clientId
        this.clientSecret = clientSecret
        // Nothing optional is set here: both URLs and onTokenRefresh stay null and useEURegion
        // stays false.
        this.useSDKStorage = useSDKStorage
        this.shouldVerifyDoor = shouldVerifyDoor
    }
}
