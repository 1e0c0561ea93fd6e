/*
 * Read-only reply bean with no setters, so its fields come only from deserialization; status is
 * kept as a string, not a number.
 */
package com.midavia.ehospital.data.model.chat;

import java.io.Serializable;

/**
 * Details of a text consultation.
 */
public class ConsultDetailsInfo implements Serializable {
    private String id;
    private String illnessDesc;
    private String status;

    public String getId() {
        return id;
    }

    public String getIllnessDesc() {
        return illnessDesc;
    }

    public String getStatus() {
        return status;
    }
}
