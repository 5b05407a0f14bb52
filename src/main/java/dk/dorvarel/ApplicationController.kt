package dk.dorvarel

import android.app.Application

class ApplicationController : Application()
