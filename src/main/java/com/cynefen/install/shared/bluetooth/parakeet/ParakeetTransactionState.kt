/*
 * Names the states of a Parakeet transaction as plain enum constants with no data; name and
 * ordinal follow declaration order, so reordering or renaming changes any value stored or compared
 * by them.
 */
package com.cynefen.install.shared.bluetooth.parakeet

enum class ParakeetTransactionState {
    Init,
    WaitForCommand,
    SentAllCharacteristics,
    FoundAllCharacteristics,
    Authenticate,
    WaitForFirstLinkStatus,
    FinishedSetup,
    SendGetCellularSignal,
    SendGetGatewayInfo,
    SendGetLinkStatus,
    SendGetAccessPoints,
    SendAccessPointConfiguration,

    SendPingTest,
    SendSpeedTest,
    SendPuttingGatewayInAddMode,
    SendContinueAddingDevice,
    SendCancelGatewayProcess,
    SendingAccessPointUserName,
    SendingAccessPointPassword,
    SendingAccessPointCommitCharacteristic,
    StopListeningForAccessPoints,
    StartListeningForAccessPoints,
    ListenForAccessPoint,
    TimedOut,
    TimedOutDevice,
    EncryptionFailed
}
