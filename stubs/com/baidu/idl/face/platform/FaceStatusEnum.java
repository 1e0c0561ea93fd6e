// Stand-in for the Baidu face liveness SDK (a host, not rebuilt here): the outcomes a liveness run reports.
package com.baidu.idl.face.platform;

/**
 * Only four outcomes here; the SDK's enum has many more.
 */
public enum FaceStatusEnum {
    OK, Error_DetectTimeout, Error_LivenessTimeout, Error_Timeout
}
