package vod.host.aidl;

interface IHostToPlugin {
    void notifyHostReady();
}
