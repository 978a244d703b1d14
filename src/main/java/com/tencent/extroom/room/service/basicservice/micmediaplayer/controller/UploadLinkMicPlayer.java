package com.tencent.extroom.room.service.basicservice.micmediaplayer.controller;

/**
 * The upload player of the K-song and game rooms' AVService.
 */
public class UploadLinkMicPlayer extends BaseUploadLinkMicPlayer {
}
