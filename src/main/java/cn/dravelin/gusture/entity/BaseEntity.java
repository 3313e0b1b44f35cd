/*
 * Common Serializable base for the drawing entities, carrying one float status that subclass
 * constructors set through setStatus.
 */
package cn.dravelin.gusture.entity;

import java.io.Serializable;

/**
 * 线体对象
 */
public class BaseEntity implements Serializable {

    //状态
    public float status;

    public void setStatus(float status) {
        this.status = status;
    }

    public float getStatus() {
        return this.status;
    }


    @Override
    public String toString() {
        return "BaseEntity{" +
                "status=" + status +
                '}';
    }
}
