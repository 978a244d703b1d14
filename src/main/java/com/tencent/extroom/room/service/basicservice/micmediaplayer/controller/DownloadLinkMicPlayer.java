package com.tencent.extroom.room.service.basicservice.micmediaplayer.controller;

/**
 * The download player of the K-song and game rooms' AVService.
 */
public class DownloadLinkMicPlayer extends BaseDownloadLinkMicPlayer {
}
