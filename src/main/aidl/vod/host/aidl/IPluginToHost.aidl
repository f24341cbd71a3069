package vod.host.aidl;

interface IPluginToHost {
    String getHostChannel();
    void privacyAgree();
}
